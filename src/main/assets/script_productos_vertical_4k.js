// Lista de productos vertical para pantallas 4K (ProductosVerticalFragment): la misma que script_productos_vertical.js.
document.write('<script src="script_productos_vertical.js" type="text/javascript"></script>');
