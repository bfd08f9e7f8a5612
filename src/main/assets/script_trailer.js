// Muestra los horarios de hoy de a uno (horario1..horarioN, N en #cantidad), cambiando cada 5 s.
document.addEventListener('DOMContentLoaded', function () {
    var campo = document.getElementById('cantidad');
    var cantidad = campo ? parseInt(campo.value, 10) || 0 : 0;
    var actual = 0;

    function mostrar() {
        for (var i = 1; i <= cantidad; i++) {
            var horario = document.getElementById('horario' + i);
            if (horario) {
                horario.style.display = (i === actual + 1) ? 'block' : 'none';
            }
        }
        actual = (actual + 1) % cantidad;
    }

    if (cantidad > 0) {
        mostrar();
        setInterval(mostrar, 5000);
    }
});
