// Grilla de programación para pantallas 4K (ProgramacionFragment): la misma que script.js.
document.write('<script src="script.js" type="text/javascript"></script>');
